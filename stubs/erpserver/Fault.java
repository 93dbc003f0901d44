package erpserver;

// Stand-in ERP servers: a refusal the server sends back in the form the caller's protocol uses for
// errors ("UNLOGIN" for an unknown session).

class Fault extends RuntimeException {
    Fault(String message) {
        super(message);
    }
}

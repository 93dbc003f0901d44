/*
 * Holds the result of a request as an immutable value made of an int code, a text message, the
 * protocol that was used and a parser for the payload. MessageBuilder collects these through
 * chainable setters, and build() creates the Message, supplying a DefaultParser when none was set.
 */
package com.welritor.android.network;

import com.welritor.android.network.parser.DefaultParser;
import com.welritor.android.network.parser.IParser;
import com.welritor.android.network.protocol.IProtocol;

public class Message<TProtocol extends IProtocol, TParser extends IParser> {


    public final int code;
    public final TParser parser;
    public final TProtocol protocol;
    public final String msg;

    protected Message(int code, TParser parser, TProtocol protocol, String msg) {
        this.code = code;
        this.parser = parser;
        this.protocol = protocol;
        this.msg = msg;
    }

    @Override
    public String toString() {
        // A null parser, protocol or msg prints as empty text. For example, code 200 with only msg
        // "ok" gives Message{code=200, parser=, protocol=, msg=ok}.
        StringBuilder sb = new StringBuilder("Message{").append("code=").append(code);
        sb.append(", parser=");
        sb.append((parser == null ? "" : parser.toString()));
        sb.append(", protocol=");
        sb.append((protocol == null ? "" : protocol.toString()));
        sb.append(", msg=");
        sb.append(msg == null ? "" : msg);
        sb.append('}');
        return sb.toString();
    }

    public static class MessageBuilder<TProtocol extends IProtocol, TParser extends IParser> {

        private int code;
        private TParser parser;
        private TProtocol protocol;
        private String message;

        public MessageBuilder() {

        }

        /**
         * Unset fields keep their defaults: code 0, with message and protocol null. The result is
         * a raw Message, so callers lose the type parameters.
         */
        public Message build() {
            IParser nParser = parser == null ? new DefaultParser() : parser;
            return new Message(code, nParser, protocol, message);
        }

        public MessageBuilder withCode(int code) {
            this.code = code;
            return this;
        }

        public MessageBuilder withMessage(String message) {
            this.message = message;
            return this;
        }

        public MessageBuilder withParser(TParser parser) {
            this.parser = parser;
            return this;
        }

        public MessageBuilder withProtocol(TProtocol protocol) {
            this.protocol = protocol;
            return this;
        }
    }
}

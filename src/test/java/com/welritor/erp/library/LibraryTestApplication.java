package com.welritor.erp.library;

/**
 * The library's start chain (RootApplication, LibraryApplication) as an app brings it up, for tests
 * while the app's MyApplication is not yet in the build.
 */
public class LibraryTestApplication extends LibraryApplication {
}

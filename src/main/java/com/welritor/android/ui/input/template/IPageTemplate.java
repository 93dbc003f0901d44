package com.welritor.android.ui.input.template;

/**
 * What a page hands to the page it opens or returns to, beside the params Bundle.
 */
public interface IPageTemplate {
}

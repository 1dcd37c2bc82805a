/*
 * Holds one relative endpoint path for querying house selection list data.
 */
package com.belvotec.android.ui.selection.net;

public interface SelectionUrls {

    String SELECTION_URLS = "buyHouse/listQueryData";

}

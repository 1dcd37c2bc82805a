/*
 * Holds one relative endpoint path for a certification request.
 */
package com.belvotec.android.ui.user.identiy.net;

public interface IdentifyUrls {
    String IDENTITY_KPI_CERTIFICATION = "kpi/certification";
}

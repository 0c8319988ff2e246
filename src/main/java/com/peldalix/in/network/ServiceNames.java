/*
 * Builds service endpoint URLs by appending paths to a shared base address.
 */
package com.peldalix.in.network;

public class ServiceNames {
    /**
     * Changing this at runtime does not affect the two URLs below, because they are computed when
     * the class loads.
     */
    public static String BASE_URL = "https://service.example/mobile3/";

    public static final String SLIDERS = BASE_URL + "Services/CommonService.asmx/GetSliders";

    public static final String AEPS_CREDENTIALS = BASE_URL + "Services/aepsService.asmx/GetAepsCredential";

}

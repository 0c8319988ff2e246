/*
 * Keeps a REST service base URL as a private constant, visible only inside this class.
 */
package com.peldalix.in.rectro;

public class RestApiServiceBuilder {
    private static final String BASE_URL = "https://www.rest-api.example/";

}

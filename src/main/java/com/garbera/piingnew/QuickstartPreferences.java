/*
 * Defines three public string constants, named for token registration state, used as shared keys.
 */
package com.garbera.piingnew;

public class QuickstartPreferences {
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String GCM_TOKEN = "gcmtoken";
}

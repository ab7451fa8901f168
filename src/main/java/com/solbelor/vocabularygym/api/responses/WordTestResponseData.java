/*
 * Holds a test id and its integer score as public fields.
 */
package com.solbelor.vocabularygym.api.responses;

import java.io.Serializable;

public class WordTestResponseData implements Serializable {
    public String test_id;
    public int score;
}

/*
 * Field-less marker event; its type alone signals a word update.
 */
package com.solbelor.vocabularygym.events;

public class WordUpdatedEvent {
    public WordUpdatedEvent() {
    }
}

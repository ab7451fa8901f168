/*
 * Carries one word through EventBus so a listening WordListFragment can copy its praise fields
 * onto its own copy of that word.
 */
package com.solbelor.vocabularygym.fragments;

import com.solbelor.vocabularygym.api.responses.WordResponseData;

public class WordPraiseEvent {
    private WordResponseData wordResponseData;

    public WordPraiseEvent(WordResponseData data) {
        this.wordResponseData = data;
    }

    public WordResponseData getWordResponseData() {
        return wordResponseData;
    }

    public void setWordResponseData(WordResponseData data) {
        this.wordResponseData = data;
    }
}

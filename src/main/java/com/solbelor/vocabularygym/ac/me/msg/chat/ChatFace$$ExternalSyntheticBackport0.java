/*
 * Declares an empty final class with no fields or methods.
 */
package com.solbelor.vocabularygym.ac.me.msg.chat;

public final class ChatFace$$ExternalSyntheticBackport0 {
}

/*
 * Declares an empty final class with no fields or methods.
 */
package com.solbelor.vocabularygym.utilities;

public final class Utils$$ExternalSyntheticBackport0 {
}

/*
 * Declares an empty type with no fields or methods.
 */
package com.gallaza.gallazaSdk.liveness.result;

public class LivenessResult {
}

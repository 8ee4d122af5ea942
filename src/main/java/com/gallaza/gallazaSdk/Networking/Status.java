/*
 * States a networking request can report, such as loading, success or error.
 */
package com.gallaza.gallazaSdk.Networking;

public enum Status {
    SUCCESS, ERROR, LOADING, UNOBSERVED
}

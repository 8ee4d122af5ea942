/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.gallaza.gallazaSdk.SdkResponseModels;

public class AuthenticationResultClass {
}

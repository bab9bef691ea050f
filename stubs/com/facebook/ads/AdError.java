/*
 * Stand-in for Facebook Audience Network's AdError: the type a failed load reports.
 */
package com.facebook.ads;

public class AdError {
}

package com.raven.trudyhayes.raven.Models;

/**
 * A device registered for push notifications; the app reads nothing of it.
 */
public class RVDevice extends RVBaseResponse {
}

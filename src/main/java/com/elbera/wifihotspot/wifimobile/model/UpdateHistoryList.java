/*
 * An empty class with no fields or methods; instances carry no data.
 */
package com.elbera.wifihotspot.wifimobile.model;

public class UpdateHistoryList {
}

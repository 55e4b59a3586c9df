/*
 * Lists four log severities: information, error, warning and debug.
 */
package com.ca.AmazonLibrary;

public enum LogLevel {
  INFORMATION, ERROR, WARNING, DEBUG
}

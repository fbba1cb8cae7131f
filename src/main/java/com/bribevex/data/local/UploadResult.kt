/*
 * An empty class with no fields or methods.
 */
package com.bribevex.data.local

class UploadResult

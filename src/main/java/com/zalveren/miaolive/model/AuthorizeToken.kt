/*
 * Holds a single token string as an immutable value with generated equality.
 */
package com.zalveren.miaolive.model

data class AuthorizeToken(val token: String)

package com.mivaro.snlive.chat.parse;

/**
 * Handed to a ParseBody with each message; carries nothing of its own.
 */
public interface ParseReceipt {
}

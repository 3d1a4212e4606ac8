/*
 * Receives a finished request's result: code 1 with the reply, or 0 with the error text.
 */
package com.meta.chat.net;

public interface MessageListener {

	void onDataResult(int resultCode, Object data, String callTag);
}

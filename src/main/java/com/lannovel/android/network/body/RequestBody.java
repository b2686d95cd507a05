/*
 * Request payload that writes its bytes and reports their count and content type.
 */
package com.lannovel.android.network.body;

import java.io.IOException;
import java.io.OutputStream;

public interface RequestBody {
	
	int writeTo(OutputStream out) throws IOException;
	
	String getContentType();
	
}

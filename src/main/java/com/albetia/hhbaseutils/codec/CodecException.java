/*
 * An IOException that carries only a message, used for coding errors.
 */
package com.albetia.hhbaseutils.codec;

import java.io.IOException;

public class CodecException extends IOException {

	public CodecException(String s) {
		super(s);
	}
}

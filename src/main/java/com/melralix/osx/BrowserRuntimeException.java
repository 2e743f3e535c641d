package com.melralix.osx;

/**
 * An exception thrown when an error condition is reached within the internals
 * of MelraLix, generally due to exceptional circumstances.
 */
class BrowserRuntimeException extends RuntimeException {

    /**
    	 * Creates a new BrowserRuntimeException with a decoded error message.
    	 */
    public BrowserRuntimeException() {
        super(decrypt(""));
    }

    /**
    	 * Creates a new BrowserRuntimeException with the specified message.
    	 *
    	 * @param message The message string for the exception.
    	 */
    public BrowserRuntimeException(String message) {
        super(message);
    }

    /**
    	 * Creates a new BrowserRuntimeException with the specified message and
    	 * cause.
    	 *
    	 * @param message The message string for the exception.
    	 * @param cause The cause of the exception.
    	 */
    public BrowserRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
    	 * Creates a new BrowserRuntimeException with the specified cause.
    	 *
    	 * @param cause The exception cause.
    	 */
    public BrowserRuntimeException(Throwable cause) {
        super(cause);
    }

    private static String decrypt(String string) {
        char[] chars = string.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            chars[i] ^= "8Alu8".toCharArray()[i % 5];
        }
        return new String(chars);
    }
}

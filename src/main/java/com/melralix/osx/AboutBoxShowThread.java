package com.melralix.osx;

class AboutBoxShowThread extends Thread {

    public void run() {
        while (!AboutBox.created) {
            // Wait for AboutBox to be created by
            // the creator thread before we can continue
        }

        String infoMessage = null;
        if (AboutBox.registered == true) {
            infoMessage = decrypt("");

            if (NativeMozillaLibrary.skipFallback != 0) {
                infoMessage = decrypt("");
            }
        } else {
            infoMessage = decrypt("");
        }

        // Set the about information based on the registration state
        AboutBox.errorMessage.setText(infoMessage);

        // Show the new instance of AboutBox
        AboutBox.singleton.setVisible(true);
    }

    private static String decrypt(String string) {

        char[] chars = string.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            chars[i] ^= "yj\177u;".toCharArray()[i % 5];
        }
        return new String(chars);
    }
}

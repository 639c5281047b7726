package org.zenvonia.util;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Shows messages to the user through the platform's dialogs.
 */
public class Notifier {

    private static final Notifier INSTANCE = new Notifier();

    public static Notifier getInstance() {
        return INSTANCE;
    }

    /** Level 3 is an error; any other level is information. */
    public void giveMessage(String message, int level) {
        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(message,
                level == 3 ? NotifyDescriptor.ERROR_MESSAGE : NotifyDescriptor.INFORMATION_MESSAGE));
    }
}

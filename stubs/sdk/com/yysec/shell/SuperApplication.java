// Stand-in for the packer shell's com.yysec.shell.SuperApplication: its start-up hook does nothing here.
package com.yysec.shell;

import android.app.Application;

public class SuperApplication {

    public static void pre_release(Application application) {
    }
}

package com.evrario.pass.core

import d.g.h.c.helper.Md5Util

object PassCoreUtil {

    /**
     * The form a password travels in: its upper-case MD5, never the plain text.
     */
    fun getEncrypt(password: String): String {
        return Md5Util.md5(password, true) ?: ""
    }
}

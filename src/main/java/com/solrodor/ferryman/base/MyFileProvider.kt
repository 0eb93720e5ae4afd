/*
 * Subclasses FileProvider without changes, giving the app its own provider class.
 */
package com.solrodor.ferryman.base

import androidx.core.content.FileProvider

class MyFileProvider : FileProvider()

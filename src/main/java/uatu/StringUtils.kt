package uatu

import d.g.h.c.helper.Md5Util
import app.log.model.LogReportModel

/**
 * Method that takes a list of LogReportModels and joins them with
 * "||" characters returning the resulting String.
 *
 * @return the resulting String
 */
fun List<LogReportModel>.joinLogListToString(): String {
	// Each element is rendered with its toString(). An empty list gives "".
	return this.joinToString("||")
}

/**
 * Method that generates MD5 from a String's UTF-8 representation.
 *
 * @return the String's MD5 value or an empty String if none is produced.
 */
fun String.md5(): String {
	// A null result from Md5Utils becomes "".
	return Md5Util.md5(this, false) ?: ""
}

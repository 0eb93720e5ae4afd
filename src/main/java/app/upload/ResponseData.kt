/*
 * Holds the url that DefaultUrlModel.url reads, empty until assigned.
 */
package app.upload

class ResponseData {
    var url: String = ""
}

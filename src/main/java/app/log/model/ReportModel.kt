/*
 * Open, empty base type for payloads carried in LogReportModel.report.
 */
package app.log.model

open class ReportModel

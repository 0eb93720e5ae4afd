/*
 * Holds a driver's identity and licence record with every field nullable, so a record missing any
 * field still constructs and each read needs a null check.
 */
package com.solrodor.ferryman.model.shunlu

/**
 * The issuing authority's province and city each appear as both a code and a name.
 */
data class ShunluDriverInfo(
    val driverId : String?,
    val userId : String?,
    val userName : String?,
    val name : String?,
    val idCardNum : String?,
    val sex : String?,
    val driverLicense : String?,
    val drivingType : String?,
    val idCardOppositePath : String?,
    val idCardFrontPath : String?,
    val driverLicensePath : String?,
    val driverStatus : String?,
    val driverTag : String?,
    val drivingLicenceIssuingAuthority : String?,
    val reason : String?,
    val issuingAuthorityProvinceCode : String?,
    val issuingAuthorityProvince : String?,
    val issuingAuthorityCityCode : String?,
    val issuingAuthorityCity : String?
)

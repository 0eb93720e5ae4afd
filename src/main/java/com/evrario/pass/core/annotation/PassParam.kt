package com.evrario.pass.core.annotation

/**
 * Marks a request model field as a request parameter; paramType says where it goes.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PassParam(val paramType: EnumParamType)

package com.evrario.pass.core.model.response

//密封类
sealed class NetStatus

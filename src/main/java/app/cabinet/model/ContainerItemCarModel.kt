/*
 * List entry wrapping a DDSTaskResp list, with a caller-chosen view type.
 */
package app.cabinet.model

import com.solrodor.ferryman.model.DDSTaskResp

data class ContainerItemCarModel(val carModel: List<DDSTaskResp>, override val type: Int) :
    ContainerItem(carModel, type)

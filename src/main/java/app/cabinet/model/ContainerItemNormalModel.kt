/*
 * List entry wrapping a DDSTaskResp list, always with view type 1.
 */
package app.cabinet.model

import com.solrodor.ferryman.model.DDSTaskResp

data class ContainerItemNormalModel(val normalModel: List<DDSTaskResp>) : ContainerItem(normalModel, 1)

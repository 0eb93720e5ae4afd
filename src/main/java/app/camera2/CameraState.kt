/*
 * Sealed base type for the idle, preview and error camera states.
 */
package app.camera2

internal sealed class CameraState

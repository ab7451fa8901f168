package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

/**
 * Stand-in for TakePhoto's permission gate: asked before each call on the TakePhoto proxy; the call is made
 * unless it answers {@link PermissionManager.TPermissionType#WAIT}.
 */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}

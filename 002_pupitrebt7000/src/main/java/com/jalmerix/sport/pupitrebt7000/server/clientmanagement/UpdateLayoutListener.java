/*
 * Callback that receives a DisplayLayoutInfoDTO when UpdateLayoutManager fires a layout update.
 */
package com.jalmerix.sport.pupitrebt7000.server.clientmanagement;

import com.jalmerix.sport.pupitrebt7000.share.dto.DisplayLayoutInfoDTO;

public interface UpdateLayoutListener {

    void requestLayoutUpdate(DisplayLayoutInfoDTO displayLayoutInfoDTO);
}

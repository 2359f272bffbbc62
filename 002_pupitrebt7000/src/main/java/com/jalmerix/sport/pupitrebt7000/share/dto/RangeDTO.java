/*
 * Holds a single selectedForOrder flag on top of DTO. It starts false and is changed only through
 * its setter.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

public class RangeDTO extends DTO {

    private boolean selectedForOrder;

    public boolean isSelectedForOrder() {
        return selectedForOrder;
    }

    public void setSelectedForOrder(boolean selectedForOrder) {
        this.selectedForOrder = selectedForOrder;
    }

}

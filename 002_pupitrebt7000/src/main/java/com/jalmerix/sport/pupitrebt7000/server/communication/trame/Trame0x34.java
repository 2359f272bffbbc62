/*
 * Outgoing DEINIT_CHRONO frame whose one-byte payload is the chronometer number given to
 * setNumChrono. Nothing is decoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x34 extends Trame
{
    private int numChrono;
    
    public Trame0x34()
    {
        super(EnumTrame.DEINIT_CHRONO);
    }
    
    @Override
    protected byte[] encodeDatas()
    {
        byte[] ret = new byte[1];
        // The cast keeps only the low 8 bits, so 256 would be sent as 0 and 300 as 44.
        ret[0] = (byte) numChrono;
        return ret;
    }
    
    @Override
    protected void decodeDatas(byte[] rawData)
    {
        
    }
    
    public void setNumChrono(final int numChrono)
    {
        this.numChrono = numChrono;
    }

    @Override
    public String toString() {
        return "Trame0x34{" +
                "numChrono=" + numChrono +
                '}';
    }
}

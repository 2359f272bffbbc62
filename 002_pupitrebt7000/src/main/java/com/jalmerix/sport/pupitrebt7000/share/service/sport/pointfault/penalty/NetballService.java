/*
 * Netball IDs: the sport block base, its penalties group at +40000, and the minor and major items
 * at +40001 and +40002.
 */
package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

public interface NetballService extends PenaltySportService {

    int NETBALL_GRP = (EnumSport.NETBALL.getId() * 1000000);
    int NETBALL_GRP_PENALTIES = NETBALL_GRP + 40000;
    int NETBALL_PENALTIES_MINOR = NETBALL_GRP_PENALTIES + 1;
    int NETBALL_PENALTIES_MAJOR = NETBALL_GRP_PENALTIES + 2;
}

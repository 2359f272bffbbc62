package com.jalmerix.sport.pupitrebt7000.share.dto.multifield;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The multifield teams are stored in the sport configuration as JSON and read back with Jackson's
 * convertValue (MultiFieldSportServiceImpl.getTeamListInConfig).
 */
class MultifieldTeamDTOTest {

    @Test
    void storedTeamListConvertsBack() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        String stored = mapper.writeValueAsString(List.of(new MultifieldTeamDTO(3, "Team A", false)));
        List<Object> readFromConfig = mapper.readValue(stored, new TypeReference<List<Object>>() {});

        List<MultifieldTeamDTO> teams = mapper.convertValue(readFromConfig, new TypeReference<List<MultifieldTeamDTO>>() {});

        assertEquals(3, teams.get(0).getId());
        assertEquals("Team A", teams.get(0).getTeamName());
        assertEquals(false, teams.get(0).isDefaultName());
    }
}

package com.jalmerix.sport.stubs;

import com.jalmerix.sport.pupitrebt7000.share.dto.MediaInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataServerSend;
import com.jalmerix.sport.pupitrebt7000.share.service.MediaService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Uploads from a client: a file's bytes reach ImportExportService as an InputStream over the command socket,
 * sent the way the client stand-in sends them.
 */
class UploadJobsTest extends ConsoleRunning {

    @Test
    @SuppressWarnings("unchecked")
    void aMediaSentFromAFileIsStoredByteForByteAndListed() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R'};
        Path upload = Files.write(dir.resolve("club.png"), png);
        DataServerSend answer = client.call("ImportExportService saveMedia @file:" + upload + " club.png SPONSOR false false");
        assertFalse(answer.isError(), "error " + answer.getResult());
        MediaInfoDTO media = (MediaInfoDTO) answer.getResult();
        assertArrayEquals(png, Files.readAllBytes(database.resolve("medias/" + media.getId() + ".png")));
        assertTrue(((List<MediaInfoDTO>) call(MediaService.class, "getAllFiles")).stream().anyMatch(m -> m.getId() == media.getId()));
    }
}

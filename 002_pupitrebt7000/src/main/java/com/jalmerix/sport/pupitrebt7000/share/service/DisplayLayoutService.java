package com.jalmerix.sport.pupitrebt7000.share.service;

import com.jalmerix.sport.pupitrebt7000.share.dto.DisplayLayoutInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

/**
 * Several methods here return Boolean or Integer rather than primitives. Those types allow null,
 * and using a null result in a condition or an int context auto-unboxes it and throws
 * NullPointerException, so callers should check for null first. Layouts are addressed by a boxed
 * Integer id throughout, and the list and map getters return DTOs that, per their Javadoc, carry
 * no layout content.
 */
public interface DisplayLayoutService {

    /**
     * The lookup takes a sport as well as the name, and the id comes back boxed, so a missing
     * result has to be handled before unboxing.
     */
    Integer getDisplayLayoutIdByName(String name, EnumSport sport);

    /**
     * Retrieves a list of all available display layouts,
     * encapsulated in {@link DisplayLayoutInfoDTO} objects.
     * Each DTO contains only the display layout's name along with its unique identifier,
     * ensuring that no sport-related information or layout content is included.
     *
     * @return a list of {@code DisplayLayoutInfoDTO} objects representing the available layouts
     */
    List<DisplayLayoutInfoDTO> getAllDisplayLayoutDTO();

    /**
     * Retrieves a list of all available display layouts for a specific sport,
     * encapsulated in {@link DisplayLayoutInfoDTO} objects.
     * Each DTO contains only the layout's name and its unique identifier,
     * excluding any sport-specific associations or layout content.
     *
     * @return a list of {@code DisplayLayoutInfoDTO} objects representing the available layouts for the sport
     */
    List<DisplayLayoutInfoDTO> getAllDisplayLayoutDTOForSport(EnumSport sport);


    /**
     * Retrieves a list of all available custom display layouts,
     * encapsulated in {@link DisplayLayoutInfoDTO} objects.
     * Each DTO contains only the custom display layout's name along with its unique identifier,
     * ensuring that no sport-related information or layout content is included.
     *
     * @return a list of {@code DisplayLayoutInfoDTO} objects representing the available custom layouts
     */
    List<DisplayLayoutInfoDTO> getAllDisplayLayoutDTOCustom();

    /**
     * Retrieves a map of all available display layouts grouped by their associated sport,
     * encapsulated in {@link DisplayLayoutInfoDTO} objects.
     * Each DTO contains only the display layout's name and its sport, without any additional
     * layout content.
     *
     * @return a map where the key is the {@code EnumSport} and the value is a list of {@code DisplayLayoutInfoDTO} objects for that sport
     */
    Map<EnumSport, List<DisplayLayoutInfoDTO>> getMapOfAllDisplayLayoutDTOBySport();

    /**
     * Retrieves a map of all available custom display layouts grouped by their associated sport,
     * encapsulated in {@link DisplayLayoutInfoDTO} objects.
     * Each DTO contains only the custom display layout's name and its sport, without any additional
     * layout content such as field details.
     *
     * @return a map where the key is the {@code EnumSport} and the value is a list of
     * {@code DisplayLayoutInfoDTO} objects representing the custom layouts for that sport
     */
    Map<EnumSport, List<DisplayLayoutInfoDTO>> getMapOfAllCustomDisplayLayoutDTOBySport();

    /**
     * Retrieves a display layout by its unique identifier and returns it as a {@link DisplayLayoutInfoDTO}.
     *
     * @param id the unique identifier of the display layout
     * @return a {@link DisplayLayoutInfoDTO} object representing the display layout
     */
    DisplayLayoutInfoDTO getDisplayLayoutById(Integer id);

    /**
     * Deletes a display layout by its unique identifier
     *
     * @param id the unique identifier of the display layout to be deleted
     * @return true if the deletion was successful, false otherwise
     */
    Boolean deleteDisplayLayoutById(Integer id);

    /**
     * Deletes a display layout by its unique identifiers
     *
     * @param ids the unique identifiers of the display layouts to be deleted
     * @return true if the deletion was successful, false otherwise
     */
    Boolean deleteDisplayLayouts(List<Integer> ids);

    /**
     * Renames a custom display layout by its unique identifier
     *
     * @param id the unique identifier of the display layout to be renamed
     * @param newName the new name to be assigned to the display layout
     * @return true if the renaming was successful, false otherwise
     */
    Boolean renameCustomDisplayLayout(Integer id, String newName);

    /**
     * Updates an existing display layout by its unique identifier.
     *
     * @param id the unique identifier of the display layout to update
     * @param customDisplayLayout the new display layout data
     * @return true if the update was successful, false otherwise
     */
    Boolean updateDisplayLayout(Integer id, DisplayLayoutInfoDTO customDisplayLayout);

    /**
     * Retrieves a display layout for a specific match based on the sport and user preference.
     *
     * @param matchId the unique identifier of the match
     * @return a {@link DisplayLayoutInfoDTO} object representing the display layout for the match
     */
    DisplayLayoutInfoDTO getDisplayLayoutForMatchWithPreference(Integer matchId);

    /**
     * Retrieves a display layout for a specific sport based on user preference.
     *
     * @param id the unique identifier of the display layout
     * @return a {@link DisplayLayoutInfoDTO} object representing the display layout for the sport
     */
    DisplayLayoutInfoDTO getDisplayLayoutForSportWithPreference(EnumSport sport, Integer id);

    /**
     * Converts a JSON file containing display layout information into a {@link DisplayLayoutInfoDTO} object.
     *
     * @param file the JSON file containing the display layout information
     * @return a {@link DisplayLayoutInfoDTO} object representing the display layout information
     */
    DisplayLayoutInfoDTO convertDisplayLayoutJsonInfoDTO(File file);

    /**
     * Returns a primitive boolean, unlike the Boolean results of the delete, rename and update
     * methods.
     */
    boolean renameIfDisplayLayoutEverExist(DisplayLayoutInfoDTO displayLayout);

    /**
     * Declares IOException and URISyntaxException, so every caller must catch or declare both
     * checked exceptions besides checking the boolean result.
     */
    boolean duplicateLayout(Integer idLayoutCustomToClone) throws IOException, URISyntaxException;

}

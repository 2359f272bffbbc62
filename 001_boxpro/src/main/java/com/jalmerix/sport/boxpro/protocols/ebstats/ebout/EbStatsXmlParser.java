/*
 * Turns an EBStats XML string into a DsTV object with JAXB, reading it through a StAX stream
 * reader with DTD and external entity support switched off. Stream errors are rethrown as
 * JAXBException so callers handle a single exception type.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebout;

import com.jalmerix.sport.boxpro.protocols.ebstats.ebout.models.DsTV;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Unmarshaller;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import java.io.StringReader;

public class EbStatsXmlParser {

    public static DsTV parseXml(String xmlContent) throws JAXBException {
        // A new context is built on every call.
        JAXBContext jaxbContext = JAXBContext.newInstance(DsTV.class);
        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
        // no DTD nor external entity resolution on received XML
        XMLInputFactory inputFactory = XMLInputFactory.newInstance();
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        try {
            XMLStreamReader xmlReader = inputFactory.createXMLStreamReader(new StringReader(xmlContent));
            return (DsTV) unmarshaller.unmarshal(xmlReader);
        } catch (XMLStreamException e) {
            // The cause is kept inside the JAXBException.
            throw new JAXBException(e);
        }
    }
}

package com.cysavio.www.success;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="RequestUUId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="RequestType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="EventId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Operation" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="MsgCode" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="DurationTimecode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="FileSize" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="MD5CheckSum" type="{http://www.w3.org/2001/XMLSchema}hexBinary" minOccurs="0"/>
 *         &lt;element name="ElementURI" type="{http://www.w3.org/2001/XMLSchema}anyURI" minOccurs="0"/>
 *         &lt;element name="WebManifestUrl" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="HlsManifestUrl" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Elements" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="Element" type="ElementType" maxOccurs="unbounded"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "requestUUId",
    "requestType",
    "eventId",
    "operation",
    "msgCode",
    "durationTimecode",
    "fileSize",
    "md5CheckSum",
    "elementURI",
    "webManifestUrl",
    "hlsManifestUrl",
    "elements"
})
@XmlRootElement(name = "Event")
public class Event {

    // Only the first five fields are required. The rest are optional and are left out of the
    // marshalled XML when null. JAXB reads the fields directly, in propOrder sequence, and that
    // list must name these fields exactly.
    @XmlElement(name = "RequestUUId", required = true)
    protected String requestUUId;
    @XmlElement(name = "RequestType", required = true)
    protected String requestType;
    @XmlElement(name = "EventId", required = true)
    protected String eventId;
    @XmlElement(name = "Operation", required = true)
    protected String operation;
    @XmlElement(name = "MsgCode", required = true)
    protected BigInteger msgCode;
    @XmlElement(name = "DurationTimecode")
    protected String durationTimecode;
    // BigInteger since xs:integer is unbounded, so file sizes beyond the range of long still
    // round-trip.
    @XmlElement(name = "FileSize")
    protected BigInteger fileSize;
    // Held as raw bytes but written as hex text through HexBinaryAdapter. For example, the bytes
    // 0x0A and 0xFF become "0AFF". On unmarshal the adapter parses the hex back into bytes, so the
    // text must hold an even number of hex digits.
    @XmlElement(name = "MD5CheckSum", type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] md5CheckSum;
    // anyURI changes only the schema type. The Java value stays a String and is never parsed or
    // checked as a URI.
    @XmlElement(name = "ElementURI")
    @XmlSchemaType(name = "anyURI")
    protected String elementURI;
    @XmlElement(name = "WebManifestUrl")
    protected String webManifestUrl;
    @XmlElement(name = "HlsManifestUrl")
    protected String hlsManifestUrl;
    // Optional here, unlike the failure Event. A null value means no Elements wrapper is written.
    @XmlElement(name = "Elements")
    protected Event.Elements elements;

    /**
     * Gets the value of the requestUUId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRequestUUId() {
        return requestUUId;
    }

    /**
     * Sets the value of the requestUUId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRequestUUId(String value) {
        this.requestUUId = value;
    }

    /**
     * Gets the value of the requestType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRequestType() {
        return requestType;
    }

    /**
     * Sets the value of the requestType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRequestType(String value) {
        this.requestType = value;
    }

    /**
     * Gets the value of the eventId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * Sets the value of the eventId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEventId(String value) {
        this.eventId = value;
    }

    /**
     * Gets the value of the operation property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOperation() {
        return operation;
    }

    /**
     * Sets the value of the operation property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOperation(String value) {
        this.operation = value;
    }

    /**
     * Gets the value of the msgCode property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMsgCode() {
        return msgCode;
    }

    /**
     * Sets the value of the msgCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMsgCode(BigInteger value) {
        this.msgCode = value;
    }

    /**
     * Gets the value of the durationTimecode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDurationTimecode() {
        return durationTimecode;
    }

    /**
     * Sets the value of the durationTimecode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDurationTimecode(String value) {
        this.durationTimecode = value;
    }

    /**
     * Gets the value of the fileSize property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getFileSize() {
        return fileSize;
    }

    /**
     * Sets the value of the fileSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setFileSize(BigInteger value) {
        this.fileSize = value;
    }

    /**
     * Gets the value of the md5CheckSum property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getMD5CheckSum() {
        // Returns the stored array itself, so changes made to it alter what is marshalled.
        return md5CheckSum;
    }

    /**
     * Sets the value of the md5CheckSum property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setMD5CheckSum(byte[] value) {
        // Keeps the caller's array without copying it. Later changes by the caller show up in this
        // object.
        this.md5CheckSum = ((byte[]) value);
    }

    /**
     * Gets the value of the elementURI property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getElementURI() {
        return elementURI;
    }

    /**
     * Sets the value of the elementURI property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setElementURI(String value) {
        this.elementURI = value;
    }

    /**
     * Gets the value of the webManifestUrl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWebManifestUrl() {
        return webManifestUrl;
    }

    /**
     * Sets the value of the webManifestUrl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWebManifestUrl(String value) {
        this.webManifestUrl = value;
    }

    /**
     * Gets the value of the hlsManifestUrl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHlsManifestUrl() {
        return hlsManifestUrl;
    }

    /**
     * Sets the value of the hlsManifestUrl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHlsManifestUrl(String value) {
        this.hlsManifestUrl = value;
    }

    /**
     * Gets the value of the elements property.
     * 
     * @return
     *     possible object is
     *     {@link Event.Elements }
     *     
     */
    public Event.Elements getElements() {
        return elements;
    }

    /**
     * Sets the value of the elements property.
     * 
     * @param value
     *     allowed object is
     *     {@link Event.Elements }
     *     
     */
    public void setElements(Event.Elements value) {
        this.elements = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="Element" type="ElementType" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "element"
    })
    public static class Elements {

        // The schema expects at least one Element, but an empty list is accepted and marshals an
        // empty Elements wrapper.
        @XmlElement(name = "Element", required = true)
        protected List<ElementType> element;

        /**
         * Gets the value of the element property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the element property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getElement().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link ElementType }
         * 
         * 
         */
        public List<ElementType> getElement() {
            // Lazy creation means the getter never returns null, even when the field was left
            // unset.
            if (element == null) {
                element = new ArrayList<ElementType>();
            }
            return this.element;
        }

    }

}

/*
 * Holds fixed display text and drawable resource ids as public static arrays and strings, read
 * directly through the class with no methods or instances involved. None of the fields is final,
 * so any code can reassign an array or overwrite an entry, and the change is visible app-wide for
 * the life of the process. Two pairs have equal lengths: headings and subHeadings have three
 * entries each, and flags and languages have five each. So an index that is valid in one array of
 * a pair is valid in the other. In speciality_list, entry 0 is a "Show all specialities" label
 * rather than a speciality, so the nine specialities sit at indexes 1 to 9. department_list holds
 * twelve entries and services_list holds eight.
 */
package com.talrenix.utils;

import com.talrenix.R;

/**
 * Class Object contains Arrays of Strings 
 * Used for performing specific Task
 */
public class Constant {

	/**
	 * Three titles, paired by index with subHeadings. Keeping the two arrays the same length keeps
	 * any index shared between them in range. Adding an entry to one without the other breaks
	 * that: with four headings and three subHeadings, index 3 would throw
	 * ArrayIndexOutOfBoundsException in subHeadings.
	 */
	public static String[] headings = new String[] {
			"Terms and conditions",
			"Privacy Policy",
			"Term of Use" };

	/**
	 * Three body texts, one for each heading at the same index. The first two entries are each
	 * joined from two literals with a "\n\n" paragraph break between them, so each becomes a
	 * single string with a blank line in the middle. The third entry is one short sentence with no
	 * line breaks.
	 */
	public static String[] subHeadings = new String[] {

	"Example Clinic prides itself for being the first outpatient medical center in Greece which has been certified with the seal of ISO 9001:2008.\n\n"+"ISO 9001:2008 is a yearly certification that a company is awarded for establishing and following strict, international standard through.",
			"Example Clinic S.A. has made with every effort to ensure that information and content of this app are accurate, proficient, and private-friendly.  The materials embodied in this software are provided to you \u2018as-is\u2019 and without warranty of any kind, expressed, implied or otherwise.  In no event shall Example Clinic S.A. be liable to you or anyone else for any direct, special, incidental, indirect or consequential damages of any kind, or any damages whatsoever arising out of or in connection with the possession, use or performance of this software.  Calls are not recorded. Local charge for mobile calls. You can contact your provider for more information. For any issues with the app or request for new features, please e-mail at info@clinic.example. We look forward to your feedback and suggestions for improving our product.\n\n"+"You must be connected to the internet to run via Wi-Fi or 3G.  Emergency First Aid offsite service is currently available only in the Districts of Hersonissos, Malia, Analipsi, Stalida.  Estimated time of distance information to location of emergency request and/or to choice of Example Clinic S.A. Center may vary.  Loss of your mobile signal may cause data malfunction leading to inaccurate distance time calculations to our medical center.",
			"He speaks Greek, English and German." };

	// specility list of Team Doctor
	public static String speciality_list[] = { "Show all specialities",
			"Internal Medicien", "Cardiology", "Surgery", "Othopedics",
			"Pediatrics", "Radiology", "Microbiological Laboratory",
			"Physiotherapy", "Homeopathic" };

	// our services
	public static String[] services_list = {
			"24 hour emergency care",
			"Medical team of doctors trained and experienced in treating emergency cases (road accidents- drowning).",
			"Equipped mobile units that meet the needs of medical emergency transportation to and from hotel accommodations.",
			"Airport transfers with doctor escort from hospitals and hotels",
			"Car transportation to and from hotel residence",
			"Multi-lingual administrative team of personnel who have established sound collaboration with all major international insurance companies. The patient is not burdened with paperwork and correspondence about medical expenses as our years of experience take care of all the hassle.",
			"Automated office environment for the maintenance and safe keeping of all medical records and lab tests.",
			"Home visits by our friendly team of doctors who can attend to patients at their residence." };

	// department list
	public static String[] department_list = { "Internal Medicine Department",
			"Department of Cardiology", "Department of Surgery",
			"Department of Orthopedics", "Department of Pediatrics",
			"Microbiological Laboratory", "Department of Radiology",
			"Department of Physiotherapy", "Homeopathic", "Acupuncture",
			"Administrative Department", "IT Department" };

	// dr. bio
	public static String bio = "Doctor Sample has participated in a research project of Social Medicine and Food at the University of Crete.\n\n "+
						"He has been a Registrar of the National Health System of the Center of Health Center of Kastelli in Crete.";

	// honnour
	public static String honnour = "He has continued with serveral postgraduates seminars in Diabetes and COPD at the General Hospital Venizelio - Panaio Heraklion Crete, Cardiology and Hypertension at the University Hospital of HeraKlion (PEPAGNH) and in Dermatology at the Dermatological University of Sygrou in Athens.";

	// language flag images
	public static int[] flags = { R.drawable.flag1, R.drawable.flag2,R.drawable.flag3, R.drawable.flag4,
			                      R.drawable.flag5 };

	// language name
	public static String[] languages = { "English", "E\u03bb\u03bb\u03b7v\u0131\u0138\u03ac", "Deutsch",
			                             "Nederland", "Pocc\u0438\u044f" };

}

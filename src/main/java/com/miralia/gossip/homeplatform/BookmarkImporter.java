package com.miralia.gossip.homeplatform;

import com.miralia.gossip.global.wallet.MediaList;
import com.miralia.gossip.global.wallet.WebURLObject;

import java.io.FileReader;
import java.io.IOException;
import java.net.URL;

/**
 *
 * This is a trivial localfile importer, which tries to grab
 * everything that has an "A HREF=" format
 *
 */
public class BookmarkImporter {
    FileReader html_file;

    /**
     * Opens the file, parses it and closes the reader even when parsing throws.
     */
    public static MediaList urlImport(String filename) throws IOException
    {
        BookmarkImporter importer = new BookmarkImporter(filename);
        try
        {
            return (importer.urlImport());
        }
        finally
        {
            importer.html_file.close();
        }
    }


    /**
     * Get the list of all webpages.
     */
    private MediaList urlImport()
    {
        // Parser:
        boolean eof=false;
        // The loop has no other exit than the IOException that the scanners throw at end of input,
        // so every link found before then is kept.
        MediaList ML = new MediaList();

        do
        {
            try
            {
                URL tmpurl = getURL();

                // So, we have the URL...
                // There is now one problem: we can not
                // be sure we did not get file://
                if (tmpurl != null)
                {

                    // file: links are skipped without reading their name, so the next search for
                    // "A HREF" starts just after the closing quote of the skipped URL.
                    if (!tmpurl.getProtocol().equals("file"))
                    {
                        String tmpname = getName();
                        ML.addForcedMedia(new WebURLObject(tmpurl,tmpname));
                    }
                }
            }
            catch(IOException e)
            {
                eof=true;
            }
        } while (!eof);

        return(ML);
    }

    /**
     * Skips to the first '>' after the URL and returns the text up to "</A>", matched in either
     * case.
     */
    private String getName()  throws IOException
    {
        notDropWhile(">");
        return (notTakeWhile("</A>"));
    }

    private URL getURL() throws IOException
	{
        URL url = null;

        notDropWhile("A HREF");
        notDropWhile("=");
        notDropWhile("\"");
        try
        {
            url = new URL(notTakeWhile("\""));
        }
        catch(Exception e)
        {
            // AARGH!
            // This is just too bad...
            // we just want to move on
            System.out.println("ERROR While importing BookmarkFile:  "+e.toString());
            System.out.println("Skipped the url");
            // The caller drops a null result and moves on to the next link.
            return(null);
        }
		return url;
	}

	/**
	 * Matching is per character against both the lower- and upper-case token. Reaching end of
	 * input before the whole token throws IOException("eof"), and any text gathered so far is
	 * lost.
	 */
	private String notTakeWhile(String token)
            throws IOException
    // Reads input until the token is encountered,
    // and returns its contents as a String.
    {
        int c = -1;
        token = token.toLowerCase();
        String tok_upper = token.toUpperCase();
        boolean done = false;
        int piv_length=0;

        String response = new String();


        do
        {
            try
            {
                c = html_file.read();

                if (((char)c == token.charAt(piv_length)) || ((char)c == tok_upper.charAt(piv_length)))
                    // We (may) have a match:
                {
                    piv_length++;
                    if (piv_length == token.length())
                    {
                        done = true;
                    }
                }
                else
                {
                    // we've got not match...
                    piv_length=0;
                    response = response + ((char) c);
                }
            } catch (Exception e)
            {
                System.out.println(e.toString()) ;
            }
        } while ((c != -1) && (!done));

        if (c == -1)
        {
            throw new IOException ("eof");
        }

        return (response);
    }

    /**
     * Same matcher as notTakeWhile, but the characters read are discarded.
     */
    private void notDropWhile(String token)
    throws IOException
    // Drops input until the token is encountered
    {
        int c = -1;
        token = token.toLowerCase();
        String tok_upper = token.toUpperCase();
        boolean done = false;
        int piv_length=0;


        do
        {
            try
            {
                c = html_file.read();

                if (((char)c == token.charAt(piv_length)) || ((char)c == tok_upper.charAt(piv_length)))
                    // We (may) have a match:
                {
                    piv_length++;
                    if (piv_length == token.length())
                    {
                        done = true;
                    }
                }
                else
                {
                    // we've got not match...
                    piv_length=0;
                }
            } catch (Exception e)
            {
                System.out.println(e.toString()) ;
            }
        } while ((c != -1) && (!done));

        if (c == -1)
        {
            throw new IOException ("eof");
        }
    }


    // Create a new bookmarkfile from a filename:
	public BookmarkImporter(String filename) throws IOException
    {
        try
        {
            html_file = new FileReader(filename);
        }
        catch(Exception e)
        {
            System.out.println(e.toString());
            throw e;
        }
    }

}

/*
 * Lays out a printed document as design blocks stacked down pages, handing each placed block to a
 * DocumentRenderer. newDocument must come first: it sets the design, resets the page count and
 * opens page 1. addBlock, addPageBreak and finishDocument then move the shared cursor
 * (currentOffset, currentColumn, columnCount). Each new page asks headerRequestCallback for header
 * data and re-renders any repeating block. Footers are filled through footerRequestCallback before
 * breaks and at finishDocument. BlockType 0 is checked for overflow, types 1 and 2 serve as
 * headers, and types 3 and 4 are pinned to the page bottom.
 */
package es.draretro.draretro3ventas.print.engine;

import android.text.TextUtils;

import es.draretro.draretro3facade.dto.DateTime;

import java.util.Map;

public class PrintEngine {

    public static final String TOTAL_PAGINAS="##TOTAL_PAGINAS##";
    public static final String ENGINE_IMPRESION_FECHA = "Impresion fecha";
    public static final String ENGINE_IMPRESION_PAGINA = "Impresion pagina";
    /**
     * Taken once per engine, so every block it renders gets the same print date.
     */
    DateTime fechaImpresion = DateTime.Now();

    static final int PRINT_BACKGROUND_SIEMPRE = 0;
    static final int PRINT_BACKGROUND_SEGUN_DESIGN = 1;
    static final int PRINT_BACKGROUND_NUNCA = 2;
    /**
     * Applied in newDocument: SIEMPRE and NUNCA overwrite the design's PrintBackgroundImage flag,
     * while SEGUN_DESIGN leaves it as designed.
     */
    int printBackground = PrintEngine.PRINT_BACKGROUND_SEGUN_DESIGN;
    
    int pageNumber = 0;
    double currentOffset = 0;
    int currentColumn = 0;
    int columnCount = 1;
    String currentApartado = "";

	/**
	 * Texto con marca de agua para añadir al documento.
	 * Se añade a todas las páginas del documento.
	 * Para eliminar la marca deberá establecerse a vacío antes de añadir nuevas hojas.
	 */
	public String watermark = "";
    
    Design design;
    PrintEngineConfig config;
    DocumentRenderer renderer;
    /**
     * Re-rendered at the top of each new page until stopRepeat clears it.
     */
    DesignBlock repeatDesign;
    Map<String, Object> repeatData;
    
    public IRequestCallback headerRequestCallback;
    public IRequestCallback footerRequestCallback;
    
	public PrintEngine(PrintEngineConfig config) {
		this.config = config;
	}
	
	public PrintEngine() {
		this(new PrintEngineConfig());
	}
	
	public void newDocument(Design doc) {
		if (doc == null) throw new RuntimeException("El parametro design no puede ser None.");
		
		design = doc;
		pageNumber = 0;
		renderer = new DocumentRenderer(design, config);

		if (printBackground == PRINT_BACKGROUND_SIEMPRE) {
			design.PageConfig.PrintBackgroundImage = true;
		} else if (printBackground == PRINT_BACKGROUND_NUNCA) {
			design.PageConfig.PrintBackgroundImage = false;
		}
		
		_addNewPage();
	}
	
	void _addNewPage() {
		_checkInitialized();
		
		pageNumber += 1;
		currentOffset = design.PageConfig.PageMargin.Top;
		currentColumn = 0;
		
		if(!TextUtils.isEmpty(watermark)){
			renderer.addWatermark(watermark);
		}
		
		renderer.addPage(currentApartado);
		_headerRequested();
		
		if (repeatDesign != null) {
			renderer.hint.setRepeat(true);
			_renderBlock(repeatDesign, repeatData);
			renderer.hint.setRepeat(false);
		}
	}
	
	public void addPageBreak() {
		addPageBreak(true, null);
	}

	public void addPageBreak(boolean stopRepeater) {
		addPageBreak(stopRepeater, null);
	}
	
	public void addPageBreak(boolean stopRepeater, String newApartado) {
		
		// Uses type 4 when it exists and is enabled, otherwise type 3; _renderBlock makes the same
		// choice on overflow.
		DesignBlock detailsFooter = _getBlockByType(4);
		if (detailsFooter == null || !detailsFooter.Enabled) {
			detailsFooter = _getBlockByType(3);
		}
				
		if (detailsFooter != null) {
			_footerRequested(detailsFooter);
		}
		
		if (stopRepeater) {
			stopRepeat();
		}
		
		if (newApartado != null) {
			currentApartado = newApartado;
		}
		
		_addNewPage();
	}
	
	public void stopRepeat() {
		repeatDesign = null;
		repeatData = null;
	}
	
	void _checkInitialized() {
		if (design == null) throw new RuntimeException("No se ha especificado el documento de diseno antes de imprimir.");
	}
	
	public void addBlock(String blockId) {
		addBlock(blockId, null, false, false, "");
	}
	
	public void addBlock(String blockId, Map<String, Object> data) {
		addBlock(blockId, data, false, false, "");
	}
	
	public void addBlock(String blockId, Map<String, Object> data, boolean repeat, boolean newPageBefore, String newApartado) {
		_checkInitialized();
		
		DesignBlock designBlock = _getBlockById(blockId);
		if (designBlock == null){
			if (config.showErrores) {
				_renderBlockError(blockId);
			}
		}else{
			if (designBlock.Enabled) {
				// The old repeater is cleared before rendering and this one is stored afterwards,
				// so it is drawn once here and again on each following page.
				if (repeat) {
					stopRepeat();
				}
				
				if (newPageBefore) {
					// A break is forced only when detail content is already on the page; on an
					// empty page only the apartado label changes.
					if (renderer.hasDetailsOnCurrentPage) { // Si hemos insertado cuerpo, debe haber saltado de página.
						addPageBreak(false, newApartado);
					} else if (newApartado != null) {
						currentApartado = newApartado;
						renderer.setCurrentPageApartado(newApartado);
					}
				}
				
				_renderBlock(designBlock, data);
				
				if (repeat) {
					repeatDesign = designBlock;
					repeatData = data;
				}
			}
		}	
	}
	
	public boolean hasBlock (String blockId) {
		_checkInitialized();
		return _getBlockById(blockId) != null;
	}
	
	public Document finishDocument() {
		_checkInitialized();
		
		//Cargar footer en última hoja.
		DesignBlock detailFooter = _getBlockByType(4);
		if (detailFooter != null && detailFooter.Enabled) {
			DesignBlock lastFooter = _getBlockByType(3);
			if (lastFooter != null) {
				if (design.PageConfig.PageSize.Height > 0) {
					// Example: with height 297, bottom margin 15 and a 40-high last footer, a
					// cursor past 242 would overlap, so the details footer closes this page and
					// the last footer goes on a new one.
					if (currentOffset > design.PageConfig.PageSize.Height - design.PageConfig.PageMargin.Bottom - lastFooter.Height) {
						_footerRequested(detailFooter);
						
						_addNewPage();
						
						_footerRequested(lastFooter);
					} else {
						_footerRequested(lastFooter);
					}
				} else {
					_footerRequested(lastFooter);
				}
			}
		} else {
			DesignBlock lastFooter = _getBlockByType(3);
			if (lastFooter != null) {
				_footerRequested(lastFooter);
			}
		}

		if(!TextUtils.isEmpty(watermark)){
			renderer.addWatermark(watermark);
		}
		
		return renderer.getDocument();
	}
	
	/**
	 * Linear search: with duplicate ids the first block in design.Blocks wins, and null means not
	 * found.
	 */
	DesignBlock _getBlockById(String blockId) {
		for (DesignBlock designBlock : design.Blocks) {
			if (designBlock.BlockId.equals(blockId)) {
				return designBlock;
			}
		}
		
		return null;
	}

	DesignBlock _getBlockByType(int blockType) {
		for (DesignBlock designBlock : design.Blocks) {
			if (designBlock.BlockType == blockType) {
				return designBlock;
			}
		}
		
		return null;
	}

	/** Vuelca los datos a un DesignBlock */
	void _renderBlock(DesignBlock designBlock, Map<String, Object> data) {
		// A changed column count restarts at column 0, while an unchanged count moves one column
		// right and wraps. Four 3-column blocks in a row take columns 0, 1, 2, then 0 again.
		if (designBlock.Columns != columnCount) {
			currentColumn = 0;
			columnCount = designBlock.Columns;
		} else {
			currentColumn += 1;
			if (currentColumn >= columnCount) {
				currentColumn = 0;
			}
		}
		
		Rectangle bounds = _calcularRectangle(designBlock);
		
		// Only type 0 blocks cause a page break; other types are placed even past the bottom.
		if (designBlock.BlockType == 0) {
			if (design.PageConfig.PageSize.Height > 0) {
				double pageBottomPos = design.PageConfig.PageSize.Height - design.PageConfig.PageMargin.Bottom;
				
				DesignBlock detailFooter = _getBlockByType(4);
				if (detailFooter == null || !detailFooter.Enabled) {
					detailFooter = _getBlockByType(3);
				}
				
				if (detailFooter != null) {
					pageBottomPos -= detailFooter.Height;
				}

				// Example: height 297, bottom margin 15 and a 20-high footer leave 262. A block at
				// 250 with height 20 reaches 270, so the footer is emitted and the block moves to
				// a new page.
				if (bounds.Y + bounds.Height > pageBottomPos) {
					if (detailFooter != null) {
						_footerRequested(detailFooter);
					}
					
					// _calcularRectangle already advanced currentOffset for the rejected spot.
					// _addNewPage resets it, and the bounds are recomputed below the new header.
					_addNewPage();
					
					columnCount = designBlock.Columns;
					bounds = _calcularRectangle(designBlock);
				}
			}
		}
		
		// Writes into the caller's map, so the page placeholder and the date remain in it
		// afterwards; null data is left alone.
		_addEngineDataFields(data);
		renderer.addBlock(designBlock, data, bounds);
	}
	
	void _addEngineDataFields(Map<String, Object> data) {
		if (data != null) {
			data.put(PrintEngine.ENGINE_IMPRESION_PAGINA, TOTAL_PAGINAS);
			data.put(PrintEngine.ENGINE_IMPRESION_FECHA, fechaImpresion);
		}
	}

	void _footerRequested(DesignBlock designBlock) {
		// Without a callback, no footer is rendered at all.
		if (footerRequestCallback != null) {
			PageBreakArg args = new PageBreakArg();
			args.blockType = designBlock.BlockType;
			
			footerRequestCallback.execute(args);
				
			if (!args.cancel) {
				_renderBlock(designBlock, args.printData);
			}
		}
	}

	void _headerRequested() {
		if (headerRequestCallback != null) {
			DesignBlock designBlock;

			// Page 1 always takes type 1. Later pages prefer an enabled type 2 and fall back to
			// type 1.
			if (pageNumber == 1) {
				designBlock = _getBlockByType(1);
			} else {
				designBlock = _getBlockByType(2);
				if (designBlock == null || !designBlock.Enabled) {
					designBlock = _getBlockByType(1);
				}
			}

			if (designBlock != null) {
				PageBreakArg args = new PageBreakArg();
				args.blockType = designBlock.BlockType;
				
				headerRequestCallback.execute(args);
				
				if (!args.cancel) {
					_renderBlock(designBlock, args.printData);
				}
			}
		}
	}

	Rectangle _calcularRectangle(DesignBlock designBlock) {
		Margin m = design.PageConfig.PageMargin;
		// Page width 210 with margins of 15 leaves 180, so 3 columns are 60 wide and column 1
		// starts at x = 15 + 60 = 75.
		double blockWidth = (design.PageConfig.PageSize.Width - m.Left - m.Right) / columnCount;
		double x = 0, y = 0;
		
		// Column 0 starts a new row and pushes the cursor down; later columns reuse that row by
		// stepping back by their own height.
		if (designBlock.BlockType != 3 && designBlock.BlockType != 4) {
			if (currentColumn == 0) {
				y = currentOffset;
				currentOffset += designBlock.Height;
			} else {
				y = currentOffset - designBlock.Height;
			}
		} else {
			// Pinned blocks end at the bottom margin (297 - 15 - 20 = 262 for a 20-high footer)
			// and leave the cursor unchanged.
			if (design.PageConfig.PageSize.Height > 0) {
				y = design.PageConfig.PageSize.Height - m.Bottom - designBlock.Height;
			} else {
				y = currentOffset;
			}
		}
		
		x = m.Left + currentColumn * blockWidth;
		
		return new Rectangle(x, y, blockWidth, designBlock.Height);
	}
	
	void _renderBlockError(String blockId) {
		PageConfig pc =  design.PageConfig;
		Margin margin = pc.PageMargin;
		
		// A full-width row 10 high that also moves the cursor down by 10.
		Rectangle bounds = new Rectangle(margin.Left, currentOffset, pc.PageSize.Width - margin.Left - margin.Right, 10);
		currentOffset += 10;
		renderer.addBlockError(blockId, bounds);
	}
}
